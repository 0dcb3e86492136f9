/*
 * Outcome of an add or update, each either succeeding or failing.
 */
package com.sydalix.sagame.bean

enum class ControllerChange {
    addSuccess, updateSuccess, addFail, updateFail
}
