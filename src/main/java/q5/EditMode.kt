package q5

/** Whether the virtual keys play (Normal) or are being laid out (Edit). */
enum class EditMode {
    Normal,
    Edit
}
