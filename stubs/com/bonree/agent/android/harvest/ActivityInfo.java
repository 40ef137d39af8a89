/*
 * Each hook takes only a name, or nothing, and keeps no state between calls.
 */
package com.bonree.agent.android.harvest;

/**
 * Stand-in for the Bonree agent's activity/fragment trace hooks: every call is a no-op.
 */
public class ActivityInfo {

    private ActivityInfo() {
    }

    public static void startTraceActivity(String name) {
    }

    public static void endTraceActivity(String name) {
    }

    public static void startTraceFragment(String name) {
    }

    public static void endTraceFragment(String name) {
    }

    public static void resumeActivity(String name, String className) {
    }

    public static void endResumeTrace(String name) {
    }

    public static void pauseActivity(String name) {
    }

    public static void finishActivity(String name) {
    }

    public static void onStartTrace(String name) {
    }

    public static void endStartTrace(String name) {
    }

    public static void stopActivity() {
    }
}
