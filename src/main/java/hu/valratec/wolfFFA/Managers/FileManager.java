/*
 * Declares an empty manager class with no fields or methods.
 */
package hu.valratec.wolfFFA.Managers;

public class FileManager {
}
