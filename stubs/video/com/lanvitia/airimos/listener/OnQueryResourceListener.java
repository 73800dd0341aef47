// Stands in for the video platform SDK's OnQueryResourceListener (camera list, delivered on the main looper).
package com.lanvitia.airimos.listener;

import java.util.List;

import com.lanvitia.airimos.obj.ResourceInfo;

public interface OnQueryResourceListener {
	void onQueryResourceResult(long errorCode, String errorDesc, List<ResourceInfo> resList);
}
