// Stand-in for Error Prone's annotation of that name, which Maven Central's error_prone_annotations lacks:
// a bare marker that the result of the method may or may not be used.
package com.google.errorprone.annotations;

public @interface ResultIgnorabilityUnspecified {
}
