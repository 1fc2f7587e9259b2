/*
 * Sorts contact items by sortGroup, then by sortIndex within a group; for example, indices 7 and 3
 * in the same group give 4, which puts the second item first.
 */
package com.quadalor.adapter;

import com.quadalor.item.KcContactItem;

import java.util.Comparator;

final class ContactComparator implements Comparator
{
  final ContactManager manager;

  ContactComparator(ContactManager manager)
  {
    this.manager = manager;
  }

  public final int compare(Object lhs, Object rhs)
  {
    KcContactItem first = (KcContactItem)lhs;
    KcContactItem second = (KcContactItem)rhs;
    int result = first.sortGroup - second.sortGroup;
    if (result == 0)
      result = first.sortIndex - second.sortIndex;
    return result;
  }
}
