/*
 * Holds app-wide constants. LINK_DOWN reads the lesson.server property only once, when the class
 * loads, so any later change to that property is not seen.
 */
package com.pelneto.sample;

public class Constant {
    /** The lesson server, from the setting lesson.server. */
    public static final String LINK_DOWN = System.getProperty("lesson.server", "http://localhost:8080/");
    public static final String FOLDER_LESSON_NAME = "Lessons";
    public static final String LESSON_NAME_TEMP = "lesson_temp.html";
}
