// Stand-in for the AppMetrica (YandexMetrica) SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.metrica;

public interface IReporter {

    void resumeSession();

    void pauseSession();
}
