/*
 * Runs a circular show or hide animation on a view through a builder. The constructor fixes one
 * radius at zero, and start computes the centre and the other radius from the view's size and an
 * optional anchor view. When the animator ends or anything fails, the final visibility is applied
 * and the optional end listener is called. Below Lollipop no animation runs and the final state is
 * applied at once. revealIn builds a hiding builder and revealOut builds a showing one.
 */
package com.youth.weibang.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 圆形扩散的工具类
 */
public class CircularRevealHelper {

  /**
   * 实现自定义的动画结束监听
   */
  public interface OnRevealEndListener {

    /**
     * 动画结束
     */
    void onAnimationEnd();
  }

  /**
   * Class-wide override for the default duration; while it is null the default is 618 ms.
   */
  private static Long duration;//动画时间

  /**
   * 获取默认的动画时间
   */
  private static long getDefaultDuration() {
    return duration != null ? duration : 618;
  }

  @SuppressLint("NewApi")
  public static class CircularRevealBuilder {

    /**
     * Taken from the default when the builder is made; no builder method changes it.
     */
    private long                duration = getDefaultDuration();//默认的动画时间
    private boolean             revealIn;//是否为显示动画
    /**
     * Null means the radius is computed in start; the constructor pre-sets whichever radius must
     * be zero.
     */
    private Float               startRadius;//动画开始的半径
    private Float               endRadius;//动画结束的半径
    private OnRevealEndListener endListener;//自定义的动画结束事件
    private View                targetView;//设置调用者的View
    private View                anchorView;//设置锚记的View

    public CircularRevealBuilder(View targetView, boolean revealIn) {
      this.targetView = targetView;//设置调用View
      this.revealIn = revealIn;//设置是否为显示动画
      // A show grows from radius 0 and a hide shrinks to radius 0. The other end is filled in by
      // start unless it is set first.
      if (revealIn) {//在布尔值为true的情况下，进行半径的初始设置
        startRadius = 0f;//初始为0
      } else {//否则
        endRadius = 0f;//结束半径为0
      }
    }

    /**
     * 结束动画，设置View最终的可见性
     */
    private void finishReveal() {
      // Called after the animation ends, when it cannot run, or when it fails. The view ends
      // VISIBLE for a show and INVISIBLE for a hide.
      if (revealIn) {//调用传过来的布尔值，如果为true，则显示
        targetView.setVisibility(View.VISIBLE);//设置可见
      } else {//如果为false，则不可见
        targetView.setVisibility(View.INVISIBLE);//设置为不可见
      }

      if (this.endListener != null) {//如果有回调接口，那么进行调用
        this.endListener.onAnimationEnd();
      }
    }

    /**
     * 设置结束半径
     */
    public CircularRevealBuilder setEndRadius(float endRadius) {
      // Overrides the computed radius. On a hiding builder it replaces the 0 end radius set by the
      // constructor.
      this.endRadius = endRadius;//通过传进来的参数设置结束半径的最终值
      return this;
    }

    /**
     *  开始动画
     */
    public void start() {
      startWithListener(null);//不设置监听
    }

    /**
     * 添加动画结束的监听并开始动画
     */
    public void startWithListener(OnRevealEndListener listener) {

      // Stored so that finishReveal, which runs later from the animator callback, can reach it;
      // start passes null.
      this.endListener = listener;

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//如果当前安装的版本，小于LOLLIPOP的版本
        finishReveal();//完成显示，并return进行返回
        return;
      }

      int centerX;//扩散的中心X轴，y轴一样
      int centerY;

      //如果传来的锚记不为null
      if (this.anchorView != null) {

        int[] anchorViewLocation = new int[2];
        this.anchorView.getLocationInWindow(anchorViewLocation);//获取锚记的View在窗口中的位置
        int anchorCenterX = anchorViewLocation[0] + this.anchorView.getWidth() / 2;//获取锚记的左距离+锚记View宽度的一半
        int anchorCenterY = anchorViewLocation[1] + this.anchorView.getHeight() / 2;//获取锚记的上距离+锚记View高度的一半

        int[] targetViewLocation = new int[2];
        targetView.getLocationInWindow(targetViewLocation);//调用者View在窗口中的位置

        int targetViewX = targetViewLocation[0];
        int targetViewY = targetViewLocation[1];

        // Clamps the anchor's centre into the target's bounds in window coordinates. Example: a
        // target at (100,200) sized 400x300 with an anchor centre at (50,350) gives (100,350).
        centerX = Math.min(Math.max(targetViewX, anchorCenterX), targetViewX + targetView.getWidth());
        centerY = Math.min(Math.max(targetViewY, anchorCenterY), targetViewY + targetView.getHeight());

        int sizeX = targetView.getWidth();
        int sizeY = targetView.getHeight();

        // Converts to coordinates relative to the target view, which is what createCircularReveal
        // takes; the example gives (0,150).
        centerX = centerX - targetViewX;
        centerY = centerY - targetViewY;

        // Takes the distance to the farther edge on each axis so the radius reaches the farthest
        // corner: max(0,400)=400 and max(150,150)=150.
        sizeX = Math.max(centerX, sizeX - centerX);
        sizeY = Math.max(centerY, sizeY - centerY);

        // sqrt(400*400+150*150) is about 427.2; truncating and adding 1 gives 428, just beyond the
        // farthest corner.
        double radius = Math.sqrt(sizeX * sizeX + sizeY * sizeY);

        int finalRadius = ((int) radius) + 1;

        // Only a radius still left null is filled: the end radius for a show, the start radius for
        // a hide.
        if (this.revealIn && this.endRadius == null) {
          this.endRadius = finalRadius + 0f;
        } else if (!this.revealIn && this.startRadius == null) {
          this.startRadius = finalRadius + 0f;
        }
      } else {
        centerX = (targetView.getLeft() + targetView.getRight()) / 2;
        centerY = (targetView.getTop() + targetView.getBottom()) / 2;

        int sizeX = targetView.getWidth();
        int sizeY = targetView.getHeight();

        // Uses the full diagonal as the radius. For example, 300x400 gives 500, so 501.
        double radius = Math.sqrt(sizeX * sizeX + sizeY * sizeY);

        int finalRadius = ((int) radius) + 1;

        if (this.revealIn && this.endRadius == null) {
          this.endRadius = finalRadius + 0f;
        } else if (!this.revealIn && this.startRadius == null) {
          this.startRadius = finalRadius + 0f;
        }
      }

      try {
        // Made visible before animating so that a show is seen as it grows and a hide starts from
        // a visible view.
        targetView.setVisibility(View.VISIBLE);

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(targetView, centerX, centerY, this.startRadius,
                this.endRadius);

        revealAnimator.setDuration(this.duration);

        revealAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finishReveal();
          }
        });

        revealAnimator.start();
      } catch (Exception e) {
        e.printStackTrace();
        finishReveal();
      }
    }
  }

  /**
   * Builds with revealIn false: a hide that shrinks to radius 0 and ends INVISIBLE.
   */
  public static CircularRevealBuilder revealIn(View targetView) {
    return new CircularRevealBuilder(targetView, false);
  }

  /**
   * Builds with revealIn true: a show that grows from radius 0 and ends VISIBLE.
   */
  public static CircularRevealBuilder revealOut(View targetView) {
    return new CircularRevealBuilder(targetView, true);
  }
}
