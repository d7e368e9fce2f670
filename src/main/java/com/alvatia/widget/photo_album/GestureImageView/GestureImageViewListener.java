package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface GestureImageViewListener
{
  public abstract void onPosition(float paramFloat1, float paramFloat2);

  public abstract void onScale(float paramFloat);

  public abstract void onTouch(float paramFloat1, float paramFloat2);
}
