/*
 * A Vector whose add(Object) refuses an element that is already present by equals, returning false
 * instead of storing it.
 */
package com.ralsadex.airplay.confuse;

import java.util.Vector;

public class UniqueVector extends Vector
{
  public UniqueVector()
  {
  }

  public boolean add(Object obj)
  {
    if(indexOf(obj) >= 0)
    {
      return false;
    } else
    {
      super.add(obj);
      return true;
    }
  }
}
