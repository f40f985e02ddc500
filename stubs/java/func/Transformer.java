// Stand-in for RxJava's mapping function type under the name sidesheet.BackgroundWork implements
// (the collage and frame filter tasks are handed to Observable.map): it is io.reactivex's Function.
package func;

import io.reactivex.rxjava3.functions.Function;

public interface Transformer extends Function {
}
