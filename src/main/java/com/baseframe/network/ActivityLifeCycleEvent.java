package com.baseframe.network;

/**
 * Lifecycle events that BaseMvpActivity emits; a request ends when the one it was given arrives.
 */
public enum ActivityLifeCycleEvent {
    DESTROY
}
