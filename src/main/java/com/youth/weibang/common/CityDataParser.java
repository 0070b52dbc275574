/*
 * Turns a nested JSON tree into three index-aligned lists for a three-level picker. The tree is an
 * object whose "childs" array holds provinces, each with a "childs" array of cities, each with a
 * "childs" array of districts. The lists are provinces, cities per province, and districts per
 * city per province. Index i of provinces matches cities.get(i) and districts.get(i), and index j
 * of cities.get(i) matches districts.get(i).get(j). Both parse methods put a placeholder node with
 * no id at the head of every city and district list, so real entries start at index 1.
 */
package com.youth.weibang.common;

import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>城市三级联动数据解析工具</p>
 * <p> </p>
 * <pre>
 *      第一级为省/直辖市/特别行政区
 *      第二级为市/地级市/自治州等，首项为“不限”选项
 *      第三层为县/县级市/区等，首项为“不限”选项
 * </pre>
 */
public class CityDataParser {
    /**
     * Start empty, so the getters return empty lists before any parse call; the getters hand out
     * these live lists, not copies.
     */
    ArrayList<CityNodeDef> provinces = new ArrayList<>();
    ArrayList<ArrayList<CityNodeDef>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<CityNodeDef>>> districts = new ArrayList<>();

    public ArrayList<CityNodeDef> getProvinces() {
        return provinces;
    }

    public ArrayList<ArrayList<CityNodeDef>> getCities() {
        return cities;
    }

    public ArrayList<ArrayList<ArrayList<CityNodeDef>>> getDistricts() {
        return districts;
    }

    /**
     * Works like parse but titles the placeholders with label. A province with no "childs" array
     * is left out of all three lists. A province with an empty array gets only the placeholder
     * city, with a district list holding one placeholder.
     */
    public void parseWithLabel(JSONObject cityObj, String label) {
        ArrayList<CityNodeDef> provinceList = new ArrayList<>();
        ArrayList<ArrayList<CityNodeDef>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<CityNodeDef>>> districts = new ArrayList<>();
        JSONArray provinceArray = JsonUtils.optJsonArray(cityObj,"childs");
        for(int p = 0; p < provinceArray.length(); p++) {
            CityNodeDef provinceNode = new CityNodeDef();
            JSONObject provinceNodeObj = JsonUtils.optJsonObject(provinceArray,p);
            provinceNode.setTitle(JsonUtils.optString(provinceNodeObj,"name"));
            provinceNode.setId(JsonUtils.optString(provinceNodeObj,"id"));
            JSONArray cityArray = JsonUtils.optJsonArray(provinceNodeObj,"childs");
            if(cityArray != null){
                ArrayList<CityNodeDef> cityNodes = new ArrayList<>();
                ArrayList<ArrayList<CityNodeDef>> cityDistricts = new ArrayList<>();
                // The loop runs one past the array length: c = 0 emits the placeholder and c maps
                // to cityArray index c - 1, so 3 cities yield 4 entries.
                for(int c = 0; c < cityArray.length() + 1; c++) {
                    CityNodeDef cityNode;
                    if(c == 0) {
                        /**
                         * 为节点1添加一个名为label的子节点
                         */
                        cityNode = new CityNodeDef();
                        cityNode.setTitle(label);
                        cityNodes.add(cityNode);
                        // The placeholder city gets its own one-entry district list, so cityNodes
                        // and cityDistricts stay the same length.
                        ArrayList<CityNodeDef> cityNodeFirst = new ArrayList<>();
                        cityNode = new CityNodeDef();
                        cityNode.setTitle(label);
                        cityNodeFirst.add(cityNode);
                        cityDistricts.add(cityNodeFirst);
                    }else {
                        /**
                         * 正常解析节点2开始的每个子节点
                         */
                        cityNode = new CityNodeDef();
                        JSONObject cityNodeObj = JsonUtils.optJsonObject(cityArray,c - 1);
                        cityNode.setTitle(JsonUtils.optString(cityNodeObj,"name"));
                        cityNode.setId(JsonUtils.optString(cityNodeObj,"id"));
                        cityNodes.add(cityNode);
                        ArrayList<CityNodeDef> cityNodeFirst = new ArrayList<>();
                        JSONArray districtArray = JsonUtils.optJsonArray(cityNodeObj,"childs");
                        // A city with districts gets the placeholder followed by them, so 2
                        // districts give 3 entries; a city with an absent or empty array gets only
                        // the placeholder, so no district list is empty.
                        if(districtArray != null && districtArray.length() != 0){
                            for(int d = 0; d < districtArray.length() + 1; d++) {
                                if(d == 0) {
                                    cityNode = new CityNodeDef();
                                    cityNode.setTitle(label);
                                    cityNodeFirst.add(cityNode);
                                }else {
                                    cityNode = new CityNodeDef();
                                    JSONObject districtNodeObj = JsonUtils.optJsonObject(districtArray, d - 1);
                                    cityNode.setTitle(JsonUtils.optString(districtNodeObj, "name"));
                                    cityNode.setId(JsonUtils.optString(districtNodeObj, "id"));
                                    cityNodeFirst.add(cityNode);
                                }
                            }
                        }else {
                            cityNode = new CityNodeDef();
                            cityNode.setTitle(label);
                            cityNodeFirst.add(cityNode);
                        }
                        cityDistricts.add(cityNodeFirst);
                    }
                }
                // All three lists are appended together so their indices stay aligned.
                provinceList.add(provinceNode);
                cities.add(cityNodes);
                districts.add(cityDistricts);
            }


        }
        // The fields are replaced only after the whole tree is built; lists a caller fetched
        // earlier keep the previous data.
        this.provinces = provinceList;
        this.cities = cities;
        this.districts = districts;
    }

    /**
     * <p>解析三级联动城市节点</p>
     * <p> </p>
     *
     * @param cityObj   城市信息
     */
    public void parseWithDefaultLabel(JSONObject cityObj) {
        // Uses the same placeholder title that parse hard-codes, but goes through parseWithLabel,
        // so provinces without a "childs" array are skipped rather than given a placeholder.
        String UNLIMITED = "不限";
        parseWithLabel(cityObj,UNLIMITED);
    }

    /**
     * Same layout as parseWithLabel with the fixed placeholder title, but every province is kept,
     * whatever its city data.
     */
    public void parse(JSONObject cityObj) {
        ArrayList<CityNodeDef> provinceList = new ArrayList<>();
        ArrayList<ArrayList<CityNodeDef>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<CityNodeDef>>> districts = new ArrayList<>();
        JSONArray provinceArray = JsonUtils.optJsonArray(cityObj,"childs");
        for(int p = 0; p < provinceArray.length(); p++) {
            CityNodeDef provinceNode = new CityNodeDef();
            JSONObject provinceNodeObj = JsonUtils.optJsonObject(provinceArray,p);
            provinceNode.setTitle(JsonUtils.optString(provinceNodeObj,"name"));
            provinceNode.setId(JsonUtils.optString(provinceNodeObj,"id"));
            JSONArray cityArray = JsonUtils.optJsonArray(provinceNodeObj,"childs");
            ArrayList<CityNodeDef> cityNodes = new ArrayList<>();
            ArrayList<ArrayList<CityNodeDef>> cityDistricts = new ArrayList<>();
            // Absent and empty city arrays are treated alike here, unlike parseWithLabel, which
            // checks only for null.
            if(cityArray != null && cityArray.length() != 0){
                for(int c = 0; c < cityArray.length() + 1; c++) {
                    CityNodeDef cityNode;
                    if(c == 0) {
                        /**
                         * 为节点1添加一个名为“不限”的子节点
                         */
                        cityNode = new CityNodeDef();
                        cityNode.setTitle("不限");
                        cityNodes.add(cityNode);
                        ArrayList<CityNodeDef> cityNodeFirst = new ArrayList<>();
                        cityNode = new CityNodeDef();
                        cityNode.setTitle("不限");
                        cityNodeFirst.add(cityNode);
                        cityDistricts.add(cityNodeFirst);
                    }else {
                        /**
                         * 正常解析节点2开始的每个子节点
                         */
                        cityNode = new CityNodeDef();
                        JSONObject cityNodeObj = JsonUtils.optJsonObject(cityArray,c - 1);
                        cityNode.setTitle(JsonUtils.optString(cityNodeObj,"name"));
                        cityNode.setId(JsonUtils.optString(cityNodeObj,"id"));
                        cityNodes.add(cityNode);
                        ArrayList<CityNodeDef> cityNodeFirst = new ArrayList<>();
                        JSONArray districtArray = JsonUtils.optJsonArray(cityNodeObj,"childs");
                        if(districtArray != null && districtArray.length()!= 0){
                            for(int d = 0; d < districtArray.length() + 1; d++) {
                                if(d == 0) {
                                    cityNode = new CityNodeDef();
                                    cityNode.setTitle("不限");
                                    cityNodeFirst.add(cityNode);
                                }else {
                                    cityNode = new CityNodeDef();
                                    JSONObject districtNodeObj = JsonUtils.optJsonObject(districtArray, d - 1);
                                    cityNode.setTitle(JsonUtils.optString(districtNodeObj, "name"));
                                    cityNode.setId(JsonUtils.optString(districtNodeObj, "id"));
                                    cityNodeFirst.add(cityNode);
                                }
                            }
                        }else {
                            cityNode = new CityNodeDef();
                            cityNode.setTitle("不限");
                            cityNodeFirst.add(cityNode);
                        }
                        cityDistricts.add(cityNodeFirst);
                    }
                }
            }else {
                /*childs节点为空，生成一个“不限”，表示city与district都无*/
                CityNodeDef cityNode = new CityNodeDef();
                cityNode.setTitle("不限");
                cityNodes.add(cityNode);
                ArrayList<CityNodeDef> cityNodeFirst = new ArrayList<>();
                cityDistricts.add(cityNodeFirst);
                // Fills the list just added at index 0, so one CityNodeDef object serves as both
                // the placeholder city and its only district.
                cityDistricts.get(0).add(cityNode);
            }
            provinceList.add(provinceNode);
            cities.add(cityNodes);
            districts.add(cityDistricts);
        }
        this.provinces = provinceList;
        this.cities = cities;
        this.districts = districts;
    }
}
