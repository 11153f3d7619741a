package net.welnetix.LaudeAltilloSchool.customcontrols;

/**
 * Marks an entry that can be published on a social network's wall; each network's control
 * knows the concrete kind it publishes.
 */
public interface IWallPost {
}
