/*
 * Stand-in for the platform's android.os.storage.IMountService, the binder interface of the
 * "mount" service before Android 8.0, which android-all 15 no longer has. Only the members the app
 * calls; asInterface speaks to the same service through its successor, IStorageManager.
 */
package android.os.storage;

import android.os.IBinder;
import android.os.RemoteException;

public interface IMountService {

    VolumeInfo[] getVolumes(int flags) throws RemoteException;

    VolumeRecord[] getVolumeRecords(int flags) throws RemoteException;

    abstract class Stub implements IMountService {

        public static IMountService asInterface(IBinder binder) {
            final IStorageManager storage = IStorageManager.Stub.asInterface(binder);
            if (storage == null) {
                return null;
            }
            return new IMountService() {
                @Override
                public VolumeInfo[] getVolumes(int flags) throws RemoteException {
                    return storage.getVolumes(flags);
                }

                @Override
                public VolumeRecord[] getVolumeRecords(int flags) throws RemoteException {
                    return storage.getVolumeRecords(flags);
                }
            };
        }
    }
}
