/*
 * Shared static values: the SOAP endpoint each request task posts to, and a date pattern.
 */
package com.pelvonor.tasktrackerapp.constants;

public class TrackerConfig {
    public static String BASE_URL = "https://www.service-host.example/tasktracker/ttwebservice.asmx";
    public static String DATE_FORMAT = "dd/MM/yyyy";
}
