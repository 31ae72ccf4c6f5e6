package com.cyvatix.mergeSdk.merge.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lifecycle calls made before init finished. notifyObserver runs each queued observer
 * once and drops it, so a later notify only runs what was queued since.
 */
public class InitServer implements Observerable {

    private final List<Observer> observers = new ArrayList<Observer>();

    @Override
    public synchronized void addObserver(Observer ob) {
        observers.add(ob);
    }

    @Override
    public synchronized void deleteObserver(Observer ob) {
        observers.remove(ob);
    }

    @Override
    public void notifyObserver() {
        List<Observer> pending;
        synchronized (this) {
            pending = new ArrayList<Observer>(observers);
            observers.clear();
        }
        for (Observer ob : pending) {
            ob.onFinsh();
        }
    }
}
