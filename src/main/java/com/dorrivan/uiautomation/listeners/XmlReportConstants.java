package com.dorrivan.uiautomation.listeners;

/**
 * Marker for the XML report printers; it declares no members.
 */
public interface XmlReportConstants {
}
