package net.welnetix.LaudeAltilloSchool.customcontrols;

/**
 * What a social network control offers the screens: its session state and publishing on the
 * user's wall, signing in first when needed.
 */
public interface ISocialContract {

	/** True when the user is signed in and a post can be published at once. */
	boolean isSessionValid();

	/** Publishes the entry with the current session. */
	void publishOnWall(IWallPost post);

	/** Signs the user in and then publishes the entry. */
	void LogInAndPublish(IWallPost post);
}
