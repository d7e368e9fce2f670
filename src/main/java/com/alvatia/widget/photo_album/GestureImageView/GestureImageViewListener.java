package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface GestureImageViewListener
{
  public abstract void onPosition(float x, float y);

  public abstract void onScale(float scale);

  public abstract void onTouch(float x, float y);
}
