/*
 * Forwards each possible result point that the decoder reports through ResultPointCallback to the
 * viewfinder view fixed at construction, so the view can mark it.
 */
package com.youth.weibang.library.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 将扫码过程中发现的可能结果点转交给取景框
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
