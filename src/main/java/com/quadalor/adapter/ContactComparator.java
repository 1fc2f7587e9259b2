package com.quadalor.adapter;

import com.quadalor.item.KcContactItem;

import java.util.Comparator;

final class ContactComparator implements Comparator
{
  final ContactManager manager;

  ContactComparator(ContactManager paramContactManager)
  {
    this.manager = paramContactManager;
  }

  /**
   * Orders contacts ascending by sortGroup and, within an equal sortGroup, ascending by sortIndex.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    KcContactItem localKcContactItem1 = (KcContactItem)paramObject1;
    KcContactItem localKcContactItem2 = (KcContactItem)paramObject2;
    int i = localKcContactItem1.sortGroup - localKcContactItem2.sortGroup;
    if (i == 0)
      i = localKcContactItem1.sortIndex - localKcContactItem2.sortIndex;
    return i;
  }
}
