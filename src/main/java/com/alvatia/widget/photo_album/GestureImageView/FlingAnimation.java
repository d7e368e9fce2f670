package com.alvatia.widget.photo_album.GestureImageView;

public class FlingAnimation
  implements Animation
{
  private float velocityX;
  private float velocityY;
  private float factor = 0.95F;
  private float threshold = 10.0F;
  private FlingAnimationListener listener;

  public boolean update(GestureImageView view, long deltaTimeMillis)
  {
    float deltaTimeSec = (float)deltaTimeMillis / 1000.0F;
    float deltaX = this.velocityX * deltaTimeSec;
    float deltaY = this.velocityY * deltaTimeSec;
    this.velocityX *= this.factor;
    this.velocityY *= this.factor;
    boolean shouldContinue = (Math.abs(velocityX) > this.threshold) && (Math.abs(velocityY) > this.threshold);
    if (this.listener != null)
    {
      this.listener.onMove(deltaX, deltaY);
      if (!shouldContinue)
      {
        this.listener.onComplete();
      }
    }
    return shouldContinue;
  }

  public void setVelocityX(float val)
  {
    this.velocityX = val;
  }

  public void setVelocityY(float val)
  {
    this.velocityY = val;
  }

  public void setFactor(float val)
  {
    this.factor = val;
  }

  public void setListener(FlingAnimationListener listener)
  {
    this.listener = listener;
  }
}
