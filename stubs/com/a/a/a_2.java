package com.a.a;

/**
 * Stand-in for the crash-report kit handed to a.a.a.a.f at start-up; it holds nothing.
 */
public class a_2 {
}
