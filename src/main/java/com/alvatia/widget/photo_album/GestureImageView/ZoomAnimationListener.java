package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface ZoomAnimationListener
{
  public abstract void onZoom(float paramFloat1, float paramFloat2, float paramFloat3);

  public abstract void onComplete();
}
