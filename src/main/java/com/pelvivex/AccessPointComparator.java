/*
 * Orders access-point test results for sorting: lower packet loss comes first, and among equal
 * loss, lower average delay comes first.
 */
package com.pelvivex;

import com.quadalor.util.AccessPointResult;

import java.util.Comparator;

final class AccessPointComparator
  implements Comparator
{
  final AccessPointTester owner;

  AccessPointComparator(AccessPointTester accessPointTester)
  {
    owner = accessPointTester;
  }

  @Override
  public final int compare(Object object1, Object object2)
  {
    AccessPointResult a1 = (AccessPointResult)object1;
    AccessPointResult a2 = (AccessPointResult)object2;
    int i = a1.getPacketLoss() - a2.getPacketLoss();
    if (i == 0)
    {
      // Delay is a float, so only its sign is kept as -1, 0 or 1; e.g. 20.5 ms against 18.0 ms
      // gives 1, which places the slower point later.
      float f = a1.getAvgTime() - a2.getAvgTime();
      if (f == 0.0F)
      {
        i = 0;
      }
      else if (f > 0.0F)
      {
        i = 1;
      }
      else
      {
        i = -1;
      }
    }
    return i;
  }
}
