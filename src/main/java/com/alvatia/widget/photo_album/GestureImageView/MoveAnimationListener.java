package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface MoveAnimationListener
{
  public abstract void onMove(float paramFloat1, float paramFloat2);
}
