package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface FlingAnimationListener
{
  public abstract void onMove(float paramFloat1, float paramFloat2);

  public abstract void onComplete();
}
