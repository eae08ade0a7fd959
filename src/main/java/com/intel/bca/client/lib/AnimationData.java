/*
 * Holds an avatar location and a list of motion points; the copy constructor shares the same
 * avatar and list objects rather than copying them.
 */
package com.intel.bca.client.lib;

import java.util.ArrayList;
import java.util.List;

public class AnimationData{
	public FP_location avatar;
    List<FP_float2> motion;


    public AnimationData() {
        avatar = new FP_location();
        motion = new ArrayList<FP_float2>();
    }

    public AnimationData(AnimationData animationData){
        avatar= animationData.avatar;
        motion = animationData.motion;
    }

}
