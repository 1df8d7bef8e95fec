package app.model;

/** Marks a settings message. */
public interface z73 {
}
