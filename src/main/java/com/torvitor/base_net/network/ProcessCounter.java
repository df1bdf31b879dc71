package com.torvitor.base_net.network;

/** Counts requests in flight; the indicator stays up while working(). */
public class ProcessCounter {
    private int count;

    public synchronized void add() {
        count++;
    }

    public synchronized void reduce() {
        if (count > 0) count--;
    }

    public synchronized boolean working() {
        return count > 0;
    }
}
