package v5

/** Told the new state of a SwitchButton after the user tapped it. */
interface OnSwitchChangeListener {
    fun onSwitchChanged(isOn: Boolean)
}
