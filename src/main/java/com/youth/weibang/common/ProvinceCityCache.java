/*
 * Loads a province-to-areas table from the JSON asset province_city.txt into ServiceStatisticsDef
 * entries, one per top-level key, and answers whether a name matches a province. getInstance
 * builds the single instance on first use. release clears the lists and drops the instance, so the
 * next getInstance reads the asset again.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.def.ServiceStatisticsDef;
import com.youth.weibang.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceCityCache {

  private Context context;
  private List<ServiceStatisticsDef> provinceDefs ;
  static ProvinceCityCache instance;
  ProvinceCityCache(Context context){
    this.context = context;
    loadProvinces();
  }

  private String readProvinceJson(Context context){
    String result = "";
    try {
      InputStream is = context.getResources().getAssets().open("province_city.txt");
      // The whole asset is read into one buffer sized by available().
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      // On IOException the result stays "", which JSONObject rejects, so loadProvinces ends with
      // an empty list.
      result = EncodingUtils.getString(buffer, "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 获取一个缓存实例
   * @param context
   * @return
   */
  public static ProvinceCityCache getInstance(Context context){
    // Only the first caller's context is kept; later contexts are ignored until release.
    if(instance == null){
      instance = new ProvinceCityCache(context);
    }
    return instance;
  }

  private List<ServiceStatisticsDef> provinceList;

  private void loadProvinces(){
    if(provinceDefs == null){
      provinceDefs = new ArrayList<ServiceStatisticsDef>();
    }
    try{
      JSONObject json = new JSONObject(readProvinceJson(context));
      Iterator<String> provinceNames = json.keys();
      while (provinceNames.hasNext()){
        ServiceStatisticsDef areaUser = new ServiceStatisticsDef();
        String province = provinceNames.next();
        areaUser.provinceName = province;
        // Each province key maps to its JSON array of area names.
        areaUser.areaName = JsonUtils.optJsonArray(json,province);
        provinceDefs.add(areaUser);
      }
    }catch(JSONException e){
      e.printStackTrace();
    }


  }

  public void release(){
    if(provinceList != null){
      provinceList.clear();
    }
    if(provinceDefs != null){
      provinceDefs.clear();
    }
    instance = null;
  }

  public boolean isProvince(String areaName){
    if(TextUtils.isEmpty(areaName)){
      return false;
    }
    String provinceRegex = areaName;
    // A trailing 省 is dropped before matching; for example, "广东省" becomes "广东".
    if(areaName.endsWith("省")){
      provinceRegex = areaName.substring(0,areaName.length()-1);
    }
    if(provinceDefs != null && provinceDefs.size() > 0){
      for(ServiceStatisticsDef areaUser : provinceDefs){
        String province = areaUser.provinceName;
        // This is a substring test, so "广东" matches any province key containing it, and a single
        // character can match several keys.
        boolean yes = province.contains(provinceRegex);
        if(yes){
          return true;
        }
      }
    }
    return false;
  }

}
