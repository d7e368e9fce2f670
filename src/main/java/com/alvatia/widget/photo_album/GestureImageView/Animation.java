package com.alvatia.widget.photo_album.GestureImageView;

public abstract interface Animation
{
  public abstract boolean update(GestureImageView paramGestureImageView, long paramLong);
}
