/*
 * Keeps touch events in arrival order in a list: push appends, peek reads the head and poll drops
 * it.
 */
package com.belretia.mglite;

import java.util.ArrayList;

class EventQueue
{
  private ArrayList<TouchEvent> items;

  EventQueue(int size)
  {
    items = new ArrayList<TouchEvent>(size);
  }

  int size() {
    return items.size();
  }

  synchronized TouchEvent getAt(int pos) {
    // Returns null instead of throwing when pos is past the end; removeAt likewise ignores such
    // positions.
    return (items.size() < pos + 1) ? null : items.get(pos);
  }

  synchronized void push(TouchEvent event)
  {
    items.add(event);
  }

  synchronized void removeAt(int pos) {
    if (items.size() > pos) items.remove(pos);
  }

  boolean isEmpty() { return items.isEmpty(); }

  synchronized TouchEvent peek()
  {
    return (items.isEmpty()) ? null : items.get(0);
  }


  synchronized void poll()
  {
    if (!items.isEmpty()) items.remove(0);
  }

  synchronized void clear()
  {
    items.clear();
  }
}
