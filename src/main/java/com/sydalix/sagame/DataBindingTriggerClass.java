package com.sydalix.sagame;

import androidx.databinding.BindingBuildInfo;

/**
 * DataBinding trigger class.
 * <p>
 * This class is annotated with BindingBuildInfo and is picked up by the DataBinding annotation
 * processor to generate the proper mapper class.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
