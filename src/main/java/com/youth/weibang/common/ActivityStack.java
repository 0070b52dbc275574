/*
 * Keeps one process-wide stack of open activities so that screens can be finished or recreated
 * from outside themselves. addActivity pushes an activity; removeActivity or finishActivity takes
 * it out. finishAllActivity empties the whole stack, and finishToActivity unwinds it down to a
 * given class. Every method shares the one static stack, which only the private constructor
 * creates, so getInstance must run before any instance method touches it.
 */
package com.youth.weibang.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import timber.log.Timber;

/**
 * Activity 的栈式管理
 */
public class ActivityStack {
  
      /**
       * Index 0 holds the oldest activity and the last index holds the top one.
       */
      private static Stack<Activity> activities;

      private static ActivityStack instance;

      private ActivityStack(){
          activities = new Stack<>();
      }
  
      public static ActivityStack getInstance(){
          if (instance == null){
              instance = new ActivityStack();
          }
          return instance;
      }
  
      /**
       * 添加Activity到堆栈
       */
      public void addActivity(Activity activity){
          Timber.i("addActivity >>> className = %s", activity.getClass().getSimpleName());
          activities.push(activity);
      }
  
      /**
       * 将Activity移除堆栈
       */
      public void removeActivity(Activity activity){
          Timber.i("removeActivity >>> className = %s", activity.getClass().getSimpleName());
          activities.remove(activity);
      }
  
      /**
       * 结束堆栈里所有的Activity
       */
      public void finishAllActivity(){
          Timber.i("finishAllActivity >>> ");
          // Pops from the top, so activities finish newest first and the stack ends up empty; null
          // entries are popped without a call.
          while (!activities.empty()){
              Activity activity = activities.pop();
              if (activity != null){
                  activity.finish();
              }
          }
      }
  
      /**
       * 重新开始指定的Activity
       */
      public void recreateActivity(Class<?> className){
          Timber.i("recreate >>> className = %s", className.getSimpleName());
          // Iteration runs from the bottom, so only the oldest activity of exactly this class is
          // recreated; subclasses do not match here.
          for (Activity activity : activities) {
              if (activity.getClass().equals(className)){
                  activity.recreate();
                  break;
              }
          }
      }
  
      /**
       * 检查是否存在指定的Activity
       */
      public boolean checkActivity(Class<?> className){
          Timber.i("checkActivity >>> className = %s", className.getSimpleName());
          for (Activity activity : activities) {
              if (activity.getClass().equals(className)){
                  return true;
              }
          }
          return false;
      }
  
  
      /**
       * 结束指定的Activity
       */
      public void finishActivity(Activity activity){
          if (activity != null){
              Timber.i("finishActivity >>> className = %s", activity.getClass().getSimpleName());
              activities.remove(activity);
              activity.finish();
          }
      }


    /**
     * 关闭到指定Activity上
     */
    public boolean finishToActivity(Class<? extends Activity> finishAtClass, boolean isIncludeFinishAtClass, boolean isIncludeTopClass){

        Timber.i("finishToActivity >>> className = %s", finishAtClass.getSimpleName());

        // Activities above the match are only collected during the walk. If nothing matches,
        // nothing is finished and the method returns false. Example: the stack is A, B, C, D with
        // D on top, finishAtClass is B and both flags are false. D is skipped as the top, C is
        // collected, B matches, and only C finishes. Matching uses isAssignableFrom, so subclasses
        // also count.
        List<Activity> tempActivities = new ArrayList<>();

        int maxArrayIdx = activities.size() - 1;

        for (int i = maxArrayIdx; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (finishAtClass.isAssignableFrom(activity.getClass())) {
                if (isIncludeFinishAtClass) {
                    tempActivities.add(activity);
                }
                // Finishing waits until after the walk because finishActivity removes entries from
                // the stack, which would shift the indices the loop reads.
                for (Activity ac : tempActivities) {
                    finishActivity(ac);
                }
                return true;
            }
            // The match test runs first, so a top activity that matches is treated as the target,
            // not as the top.
            if (i == maxArrayIdx) {
                if (isIncludeTopClass) {
                    tempActivities.add(activity);
                }
            } else {
                tempActivities.add(activity);
            }
        }
        return false;

    }
  }
