/*
 * Reports a discover visit to the server at most once per 30 minutes for each action, group and
 * tab combination. The last report time is kept in a DiscoverVisitDef row keyed by that
 * combination; recordVisit is recordVisitDetail with an empty group and tab.
 */
package com.youth.weibang.common;

import android.text.TextUtils;

import com.youth.weibang.net.TagApi;
import com.youth.weibang.def.DiscoverVisitDef;
import com.youth.weibang.utils.DateUtils;

import timber.log.Timber;

public class DiscoverVisitTracker {

  /**
   * 统计发现人次
   * @param userId
   * @param action
   */
  public static void recordVisit(String userId,String action){
    recordVisitDetail(userId,action,"","");
  }

  /**
   * 统计发现人次
   * @param userId
   * @param action
   * @param groupId
   * @param tabId
   */
  public static void recordVisitDetail(String userId,String action,String groupId,String tabId){
    if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(action)){
      return;
    }
    // Empty parts still leave their underscores. For example, action "open" with group "g1" and
    // tab "" gives "open_g1_", so keys with different empty fields stay distinct.
    String visitId = String.format("%s_%s_%s",action,groupId,tabId);

    Timber.i("discoverVisit >>> visitId = %s", visitId);
    Long lastTime = getLastVisitTime(visitId);

    Long currentTime = DateUtils.currentTimeMillis();

    // With no stored row, lastTime is 0, so the first visit always passes the check.
    long offset = currentTime - lastTime;

    // 30 minutes is 1,800,000 ms; a repeat at exactly that gap is not reported.
    if(offset > 1L * 30 * 60 * 1000){// 30 分钟间隔（单位毫秒）
      DiscoverVisitDef defDef = DiscoverVisitDef.newDef(visitId,currentTime);
      // The time is stored before the async post, so the 30 minutes count from the attempt
      // whatever the post's outcome.
      DiscoverVisitDef.saveDef(defDef);
      TagApi.discoverWeibangVisitPostAsync("",userId,action, groupId, tabId);
      Timber.i("discoverWeibangVisitPostAsync >>> action = %s, relationId= %s, relationId2 = %s", action, groupId, tabId);
    }
  }

  /**
   * 获取上一次访问时间
   * @param visitId
   * @return
   */
  private static Long getLastVisitTime(String visitId){
    DiscoverVisitDef defDef = DiscoverVisitDef.getVisitDef(visitId);
    if(defDef != null){
      return defDef.getLastTime();
    }
    return 0L;
  }
}
