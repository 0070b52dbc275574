/*
 * Holds in-memory collections for organizations, org users, person info, categories, groups, group
 * users, actions and action users. Each getter replaces a null field with a new empty container
 * before returning it, so callers always get a usable object. Setters store the reference they are
 * given, and clear empties every non-null container in place.
 */
package com.youth.weibang.cache;

import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonInfoDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ListCache {
    /**
     * Maps are ConcurrentHashMaps, so single get and put calls can come from several threads; the
     * top-level Lists are plain ArrayLists, and each map's value lists are whatever callers put
     * there.
     */
    private ConcurrentHashMap<String, List<OrgUserListDefRelational>> orgUserMap = new ConcurrentHashMap<>();
    private List<OrgListDef> orgList = new ArrayList<>();
    private ConcurrentHashMap<String, List<PersonInfoDef>> personInfoMap = new ConcurrentHashMap<>();
    private List<CategoryListDef> categoryList = new ArrayList<>();
    private ConcurrentHashMap<String, List<GroupUserListDef>> groupUserMap = new ConcurrentHashMap<>();
    private List<GroupListDef> groupList = new ArrayList<>();
    private ConcurrentHashMap<String, List<ActionUserListDef>> actionUserMap = new ConcurrentHashMap<>();
    private List<ActionListDef> actionList = new ArrayList<>();

    /**
     * Stores the caller's map itself, with no copy, so later changes on either side are shared;
     * passing null is repaired by the next getActionUserMap call.
     */
    public void setActionUserMap(ConcurrentHashMap<String, List<ActionUserListDef>> actionUserMap) {
        this.actionUserMap = actionUserMap;
    }

    public void setPersonInfoMap(ConcurrentHashMap<String, List<PersonInfoDef>> map) {
        personInfoMap = map;
    }

    public void setGroupUserMap(ConcurrentHashMap<String, List<GroupUserListDef>> groupUserMap) {
        this.groupUserMap = groupUserMap;
    }

    public void setOrgUserMap(ConcurrentHashMap<String, List<OrgUserListDefRelational>> map) {
        orgUserMap = map;
    }

    /**
     * Creating the map on demand means a null set earlier never reaches the caller.
     */
    public ConcurrentHashMap<String, List<PersonInfoDef>> getPersonInfoMap() {
        if (personInfoMap == null) {
            personInfoMap = new ConcurrentHashMap<>();
        }
        return personInfoMap;
    }

    public List<GroupListDef> getGroupList() {
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        return groupList;
    }

    public ConcurrentHashMap<String, List<GroupUserListDef>> getGroupUserMap() {
        if (groupUserMap == null) {
            groupUserMap = new ConcurrentHashMap<>();
        }
        return groupUserMap;
    }

    public List<OrgListDef> getOrgList() {
        if (orgList == null) {
            orgList = new ArrayList<>();
        }
        return orgList;
    }

    /**
     * Same null repair as the other getters: a null set earlier is replaced by a new empty map,
     * which is then kept.
     */
    public ConcurrentHashMap<String, List<OrgUserListDefRelational>> getOrgUserMap() {
        if (orgUserMap == null) {
            orgUserMap = new ConcurrentHashMap<>();
        }
        return orgUserMap;
    }

    public void setActionList(List<ActionListDef> actionList) {
        this.actionList = actionList;
    }

    public void setCategoryList(List<CategoryListDef> categoryList) {
        this.categoryList = categoryList;
    }

    public void setGroupList(List<GroupListDef> groupList) {
        this.groupList = groupList;
    }

    /**
     * Like the other list setters, this keeps the given reference, so clear later empties the
     * caller's own list too.
     */
    public void setOrgList(List<OrgListDef> orgList) {
        this.orgList = orgList;
    }

    /**
     * Emptying in place rather than assigning new containers means any reference already handed
     * out by a getter also becomes empty; null fields are skipped.
     */
    public void clear() {
        if (orgUserMap != null) orgUserMap.clear();
        if (orgList != null) orgList.clear();
        if (personInfoMap != null) personInfoMap.clear();
        if (categoryList != null) categoryList.clear();
        if (groupUserMap != null) groupUserMap.clear();
        if (groupList != null) groupList.clear();
        if (actionUserMap != null) actionUserMap.clear();
        if (actionList != null) actionList.clear();
    }

    /**
     * Returns the stored list, so callers add to or remove from the cache directly.
     */
    public List<ActionListDef> getActionList() {
        if (actionList == null) {
            actionList = new ArrayList<>();
        }
        return actionList;
    }

    public ConcurrentHashMap<String, List<ActionUserListDef>> getActionUserMap() {
        if (actionUserMap == null) {
            actionUserMap = new ConcurrentHashMap<>();
        }
        return actionUserMap;
    }

    public List<CategoryListDef> getCategoryList() {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        return categoryList;
    }
}
