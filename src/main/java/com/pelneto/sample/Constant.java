package com.pelneto.sample;

public class Constant {
    /** The lesson server, from the setting lesson.server. */
    public static final String LINK_DOWN = System.getProperty("lesson.server", "http://localhost:8080/");
    /** The folder of saved lessons on external storage. */
    public static final String FOLDER_LESSON_NAME = "Lessons";
    /** The copy of a lesson that is mailed. */
    public static final String LESSON_NAME_TEMP = "lesson_temp.html";
}
