package com.galtaria.update;

public abstract interface UpdateCallback
{
  public abstract boolean proceed();
}
