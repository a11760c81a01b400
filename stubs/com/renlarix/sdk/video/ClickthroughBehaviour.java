// Stand-in for the RenlaRix ad SDK's ClickthroughBehaviour (com.renlarix.sdk.video.ClickthroughBehaviour).
package com.renlarix.sdk.video;

public enum ClickthroughBehaviour {
    ANYWHERE,
    CTA_ONLY
}
