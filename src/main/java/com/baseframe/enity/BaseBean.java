package com.baseframe.enity;

import java.io.Serializable;

/**
 * Parent of the network beans; Serializable so that beans can travel in a Bundle.
 */
public class BaseBean implements Serializable {
}
