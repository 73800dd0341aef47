// Stand-in for the JPush SDK's TagAliasCallback. The app only passes null, so it has no members.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
