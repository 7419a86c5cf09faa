/*
 * Stand-in for the simple event bus library, which no registry here serves (see EventBus).
 */
package org.simple.eventbus;

/**
 * Lacks the library's ASYNC mode.
 */
public enum ThreadMode {
    /** on the main thread */
    MAIN,
    /** on the thread that posts */
    POST
}
