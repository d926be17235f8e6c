package com.unity3d.player;

// Unity engine stand-in: the player's lifecycle callbacks.
public interface IUnityPlayerLifecycleEvents {
	void onUnityPlayerUnloaded();

	void onUnityPlayerQuitted();
}
