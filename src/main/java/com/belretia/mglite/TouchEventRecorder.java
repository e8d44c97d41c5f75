/*
 * Records down, move and up touches with their coordinates and time into an EventQueue. Disabling
 * stops down and move recording, but up events are always added.
 */
package com.belretia.mglite;

class TouchEventRecorder {
  /**
   * 50 is only the initial capacity, and the queue grows past it.
   */
  final EventQueue events = new EventQueue(50);
  private boolean enabled = true;

  void enable() {
    enabled = true;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  void addDown(int x, int y, long eventTime) {
    if (!enabled) return;
    events.push(new TouchEvent(TouchEvent.TouchAction.DOWN, x, y, eventTime));
  }

  void flush(boolean useMoveHoldActions) {
    if (!useMoveHoldActions) events.clear();
    else for (int i = events.size() - 1; i >= 0; i--) {
      final TouchEvent ev = events.getAt(i);
      if (ev.action != TouchEvent.TouchAction.UP) events.removeAt(i);
    }
  }

  void addMove(int x, int y, long eventTime) {
    if (!enabled) return;
    events.push(new TouchEvent(TouchEvent.TouchAction.MOVE, x, y, eventTime));
  }

  boolean isEnabled() {
    return enabled;
  }

  void addUp(int x, int y, long eventTime) {
    events.push(new TouchEvent(TouchEvent.TouchAction.UP, x, y, eventTime));
  }
}
