package net.welnetix.LaudeAltilloSchool.model;

/**
 * A parent group of the main screen's parent/children lists; it holds no data of its own.
 */
public class Parent
{
}
