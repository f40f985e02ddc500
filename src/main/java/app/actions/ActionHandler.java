package app.actions;

/**
 * The action of the "please log in" dialog's confirm button.
 */
public interface ActionHandler {
    void execute();
}
