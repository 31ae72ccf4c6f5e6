/*
 * Package-private subject contract for adding, removing and notifying Observer listeners.
 */
package com.cyvatix.mergeSdk.merge.observer;

interface Observerable {

    //增加待观察者
    void addObserver(Observer ob);

    //删除待观察者
    void deleteObserver(Observer ob);

    //通知
    void notifyObserver();
}
