/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.hub;

public class ConstantsHolder {}
