/*
 * Holds a second stack of activities, separate from ActivityStack, so that a group of screens can
 * be closed together. The stack is created on the first addActivity, so the other methods do
 * nothing before then.
 */
package com.youth.weibang.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 的栈式管理 --- 临时管理栈
 */
public class TempActivityStack {
  
      private static Stack<Activity> activities;

      private static TempActivityStack instance;

      private TempActivityStack(){

      }
  
      public static TempActivityStack getInstance(){
          if (instance == null){
              instance = new TempActivityStack();
          }
          return instance;
      }
  
      /**
       * 添加Activity到堆栈
       */
      public void addActivity(Activity activity) {

          if (activities == null) {
              activities = new Stack<>();
          }

          activities.add(activity);
      }

      public void finishAllActivities() {

          if (activities != null && activities.size() > 0) {
              // Finishes from bottom to top, then clears, so the stack is empty afterwards.
              for (Activity activity : activities) {
                  activity.finish();
              }
              activities.clear();
          }
      }

      public void removeActivity(Activity activity){

          // Null or unknown activities are ignored.
          if (activities != null && activity != null && activities.contains(activity)) {
              activities.remove(activity);
          }

      }
  }
