/*
 * Implements IWallPost with a getTweetMessage that always returns one fixed string.
 */
package net.welnetix.LaudeAltilloSchool.model;

import net.welnetix.LaudeAltilloSchool.customcontrols.IWallPost;

public class TwitterWallPost implements IWallPost
{
    public String getTweetMessage()
    {
        return "Perfect my bro !!!!";
    }
}
